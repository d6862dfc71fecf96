package unnamed;

/**
 * Told by WeightPickerView of the weight under its centre line whenever the scale moves.
 */
public interface WeightListener {
    void onWeightChanged(float weight);
}

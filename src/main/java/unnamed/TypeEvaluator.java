/*
 * Generic contract mapping a float fraction and two T values to a T.
 */
package unnamed;

public interface TypeEvaluator<T> {


    T evaluate(float fraction, T startValue, T endValue);
}

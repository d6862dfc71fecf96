/*
 * Declares a normalizing step for values and a context-driven conversion.
 */
package unnamed;

public interface Converter3 {
    NormalValue normalize(NormalValue value);

    ConversionResult convert(ConversionContext ctx);
}

package unnamed;

/**
 * Each factory starts a fresh builder with one setting applied, and further calls can chain on it.
 */
public class TypeMatcherBuilder extends BaseRequestSettings<TypeMatcherBuilder> {
    public static TypeMatcherBuilder ofClass(Class<?> cls) {
        return new TypeMatcherBuilder().forClass(cls);
    }

    public static TypeMatcherBuilder ofRequest(CacheStrategy cacheStrategy) {
        return new TypeMatcherBuilder().withCacheStrategy(cacheStrategy);
    }

    public static TypeMatcherBuilder ofSearchQuery(Disposable disposable) {
        return new TypeMatcherBuilder().withDisposable(disposable);
    }
}

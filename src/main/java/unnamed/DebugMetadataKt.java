/*
 * Builds a StackTraceElement for an object from its CoroutineDebugInfo annotation and the current
 * value of its label field, read by reflection. getStackTraceElement checks the annotation
 * version, turns the label into an index into the annotated line numbers, and puts a module name
 * in front of the class name when ModuleNameLookup returns one.
 */
package unnamed;

import java.lang.reflect.Field;

public final class DebugMetadataKt {

    /**
     * Passes when the metadata version i2 is at most the supported version i; for example
     * checkVersion(1, 2) throws, while checkVersion(1, 1) returns.
     */
    public static final void checkVersion(int i, int i2) {
        if (i2 > i) {
            throw new IllegalStateException(("Debug metadata version mismatch. Expected: " + i + ", got " + i2 + ". Please update the Kotlin standard library.").toString());
        }
    }

    public static final CoroutineDebugInfo getDebugMetadata(db db) {
        return db.getClass().getAnnotation(CoroutineDebugInfo.class);
    }

    public static final int getDebugLabel(db db) {
        Integer num;
        try {
            // A missing label field or an access failure lands in the catch and gives -1.
            Field declaredField = db.getClass().getDeclaredField("label");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(db);
            if (obj instanceof Integer) {
                num = (Integer) obj;
            } else {
                num = null;
            }
            // Returns the stored label minus one: 3 gives 2, and a null or non-Integer value
            // counts as 0 and gives -1.
            return (num != null ? num.intValue() : 0) - 1;
        } catch (Exception unused) {
            return -1;
        }
    }

    public static final StackTraceElement getStackTraceElement(db db) {
        String className;
        CoroutineDebugInfo debugMetadata = getDebugMetadata(db);
        if (debugMetadata == null) {
            return null;
        }
        checkVersion(1, debugMetadata.version());
        int debugLabel = getDebugLabel(db);
        // A negative label maps to line -1; otherwise it indexes lineNumbers, so a stored label of
        // 3 gives index 2 and lineNumbers()[2].
        if (debugLabel < 0) {
            debugLabel = -1;
        } else {
            debugLabel = debugMetadata.lineNumbers()[debugLabel];
        }
        ModuleNameLookup moduleNames = ModuleNameLookup.INSTANCE;
        String moduleName = moduleNames.getModuleName(db);
        if (moduleName == null) {
            className = debugMetadata.className();
        } else {
            // With a module name the class becomes moduleName/className.
            className = moduleName + '/' + debugMetadata.className();
        }
        return new StackTraceElement(className, debugMetadata.methodName(), debugMetadata.sourceFile(), debugLabel);
    }
}

/*
 * Binds a Kotlin property reference by passing the owner, class, name, setter and id unchanged to
 * MutablePropertyReference0Impl.
 */
package unnamed;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

public class ParamBinding extends MutablePropertyReference0Impl {
    public ParamBinding( final Object objectOwner
                       , final Class  clazz
                       , final String fieldName
                       , final String setter
                       , final int id
                       )
    {
        super( objectOwner
             , clazz
             , fieldName
             , setter
             , id
             );
    }
};

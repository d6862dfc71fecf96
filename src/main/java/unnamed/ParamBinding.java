package unnamed;

public class ParamBinding extends CallableReferenceBase {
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

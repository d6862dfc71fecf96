/*
 * At class load, builds the Play services Api named Phenotype.API from one shared client key and
 * builder. Also creates PhenotypeClient instances for a context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;

public final class PhenotypeApi {
    @Deprecated
    public static final Api API;
    public static final Api.ClientKey CLIENT_KEY;
    public static final Api.AbstractClientBuilder CLIENT_BUILDER;

    static {
        // The key and builder are assigned before API because the Api constructor receives both
        // and would otherwise get null.
        CLIENT_KEY = new Api.ClientKey();
        CLIENT_BUILDER = new ClientBuilder();
        API = new Api("Phenotype.API", PhenotypeApi.CLIENT_BUILDER, PhenotypeApi.CLIENT_KEY);
    }

    public static PhenotypeClient createClient(final Context context) {
        return new PhenotypeClient(context);
    }
}

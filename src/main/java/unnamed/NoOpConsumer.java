/*
 * A result consumer whose accept casts both arguments and reads the client version, then returns
 * without delivering anything to the sink.
 */
package unnamed;

public final class NoOpConsumer implements ResultConsumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(final Object client, final Object resultSink) {
        ResultSink sink = (ResultSink) resultSink;
        PhenotypeServiceClient serviceClient = (PhenotypeServiceClient) client;
        int version = PhenotypeClient.clientVersion;
    }
}

/*
 * Result consumer that casts the client to PhenotypeServiceClient and the result to ResultSink. It
 * then calls initialize on the client's service with the stored interface name, 0 and the feature
 * names, wrapping the sink in a ServiceResultCallback. The int and byte array given to the
 * constructor are not kept.
 */
package unnamed;

public final class ServiceInvoker implements ResultConsumer {

  public final String interfaceName;
  public final String[] featureNames;

  public ServiceInvoker(String interfaceName, int i, String[] featureNames, byte[] bytes) {
    this.interfaceName = interfaceName;
    this.featureNames = featureNames;
  }

  @Override // unnamed.ResultConsumer
  public final void accept(Object client, Object result) {
    ResultSink resultSink = (ResultSink) result;
    PhenotypeServiceClient phenotypeServiceClient = (PhenotypeServiceClient) client;
    int version = TaskClient.version;
    ((ServiceClient) phenotypeServiceClient.getService()).initialize(new ServiceResultCallback(resultSink, null), this.interfaceName, 0, this.featureNames, null);
  }
}

/*
 * Casts the two accept arguments to a Phenotype service client and a task listener. It then wraps
 * the listener and the stored client in a StatusBytesCallback and requests status through the
 * service; wrong argument types throw ClassCastException.
 */
package unnamed;

public final class ResultForwarder implements ResultConsumer {
  public final TaskClient client;

  public ResultForwarder(TaskClient client) {
    this.client = client;
  }

  @Override
  public final void accept(Object remoteClient, Object taskSource) {
    TaskListener taskListener = (TaskListener) taskSource;
    PhenotypeServiceClient service = (PhenotypeServiceClient) remoteClient;
    ServiceClient messenger = (ServiceClient) service.getService();
    StatusBytesCallback listener = new StatusBytesCallback(this.client, taskListener);
    messenger.requestStatus(listener);
  }
}

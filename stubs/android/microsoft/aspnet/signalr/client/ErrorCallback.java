// Stand-in for microsoft.aspnet.signalr.client.ErrorCallback (old ASP.NET SignalR Java client): told about connection errors.
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}

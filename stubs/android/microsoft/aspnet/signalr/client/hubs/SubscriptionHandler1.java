// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1 (old ASP.NET SignalR Java client): a hub event handler with 1 typed argument.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}

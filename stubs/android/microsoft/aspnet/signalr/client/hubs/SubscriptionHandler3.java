// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3 (old ASP.NET SignalR Java client): a hub event handler with 3 typed arguments.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler3<E1, E2, E3> {
    void run(E1 p1, E2 p2, E3 p3);
}

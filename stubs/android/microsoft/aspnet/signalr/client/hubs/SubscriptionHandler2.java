// Stand-in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2 (old ASP.NET SignalR Java client): a hub event handler with 2 typed arguments.
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler2<E1, E2> {
    void run(E1 p1, E2 p2);
}

// Stand-in for microsoft.aspnet.signalr.client.Logger (old ASP.NET SignalR Java client): receives the client's log lines.
package microsoft.aspnet.signalr.client;

public interface Logger {
    void log(String message, LogLevel level);
}

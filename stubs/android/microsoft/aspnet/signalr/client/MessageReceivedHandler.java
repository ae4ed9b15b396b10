// Stand-in for microsoft.aspnet.signalr.client.MessageReceivedHandler (old ASP.NET SignalR Java client): sees every raw hub message ({"H":hub,"M":method,"A":[args]}).
package microsoft.aspnet.signalr.client;

import com.google.gson.JsonElement;

public interface MessageReceivedHandler {
    void onMessageReceived(JsonElement json);
}

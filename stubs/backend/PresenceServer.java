// Stand-in for the backend's socket.io presence server, on netty-socketio (which speaks the protocol
// of the app's socket.io-client 1.0.0) on 127.0.0.1: it keeps each connection's device, user, room
// and seat from the connect query (deviceId, userId, roomId, seat) until it disconnects. A user is
// online while connected; a room's online users are the users connected in it.
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PresenceServer {

    /** One live connection: the query it connected with. */
    static final class Connection {
        final String deviceId;
        final String userId;
        final String roomId;
        final String seat;

        Connection(SocketIOClient client) {
            deviceId = client.getHandshakeData().getSingleUrlParam("deviceId");
            userId = client.getHandshakeData().getSingleUrlParam("userId");
            roomId = client.getHandshakeData().getSingleUrlParam("roomId");
            seat = client.getHandshakeData().getSingleUrlParam("seat");
        }
    }

    private final SocketIOServer server;
    private final int port;
    private final Map<UUID, Connection> connections = new ConcurrentHashMap<>();

    private PresenceServer(int port) {
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> {
            Connection connection = new Connection(client);
            connections.put(client.getSessionId(), connection);
            System.out.println("[presence] connect device " + connection.deviceId + " user " + connection.userId
                    + " room " + connection.roomId + " seat " + connection.seat);
        });
        server.addDisconnectListener(client -> {
            Connection connection = connections.remove(client.getSessionId());
            if (connection != null) {
                System.out.println("[presence] disconnect device " + connection.deviceId + " user " + connection.userId);
            }
        });
    }

    /** Starts a presence server on a free port of 127.0.0.1. */
    static PresenceServer start() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PresenceServer presence = new PresenceServer(port);
        presence.server.start();
        return presence;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** The users connected in a room. */
    public Collection<String> usersInRoom(String roomId) {
        Set<String> users = new LinkedHashSet<>();
        for (Connection connection : connections.values()) {
            if (roomId.equals(connection.roomId) && connection.userId != null) {
                users.add(connection.userId);
            }
        }
        return users;
    }

    /** Whether a user has a live connection. */
    public boolean isOnline(String userId) {
        return connectionOf(userId) != null;
    }

    /** A live connection of a user, or null. */
    Connection connectionOf(String userId) {
        for (Connection connection : connections.values()) {
            if (userId.equals(connection.userId)) {
                return connection;
            }
        }
        return null;
    }

    /** The seat a connected user gave, or null. */
    public String seatOf(String userId) {
        Connection connection = connectionOf(userId);
        return connection == null ? null : connection.seat;
    }

    /** The server ends a user's connections, as when they are lost. */
    public void drop(String userId) {
        for (SocketIOClient client : server.getAllClients()) {
            Connection connection = connections.get(client.getSessionId());
            if (connection != null && userId.equals(connection.userId)) {
                client.disconnect();
            }
        }
    }

    /** Ends every connection (a new backend starts with no one connected). */
    void dropAll() {
        for (SocketIOClient client : server.getAllClients()) {
            client.disconnect();
        }
        connections.clear();
    }
}

package ftp;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One saved FTP server: its uuid, the connection fields and the source paths kept for it.
 */
public class FtpConnection {
    public UUID uuid;
    public String connectionName;
    public String serverIP;
    public String serverPort;
    public String serverUsername;
    public String serverDestination;
    public List<String> sources = new ArrayList<String>();

    public FtpConnection(UUID uuid) {
        this.uuid = uuid;
    }
}

/*
 * Immutable value holding a client type and Android client info, with equals, hashCode and
 * toString built only from those two fields; either field may be null.
 */
package unnamed;

public final class ClientInfoValue extends ClientInfo {
    public final ClientInfo.ClientType clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfoValue(ClientInfo.ClientType clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final BaseAndroidClientInfo getAndroidClientInfo() {
        return this.androidClientInfo;
    }

    @Override
    public final ClientInfo.ClientType getClientType() {
        return this.clientType;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Any ClientInfo is compared through its getters, so this can equal an instance of another
        // ClientInfo subclass that holds the same values.
        if (!(other instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo) other;
        ClientInfo.ClientType clientType = this.clientType;
        if (clientType == null ? that.getClientType() != null : !clientType.equals(that.getClientType())) {
            return false;
        }
        AndroidClientInfo androidClientInfo = this.androidClientInfo;
        return androidClientInfo == null ? that.getAndroidClientInfo() == null : androidClientInfo.equals(that.getAndroidClientInfo());
    }

    @Override
    public final int hashCode() {
        ClientInfo.ClientType clientType = this.clientType;
        int clientTypeHashCode = clientType == null ? 0 : clientType.hashCode();
        // The hash is 1000003 times (type hash XOR 1000003), XORed with the info hash; with both
        // fields null it is 1000003 squared, which wraps in int arithmetic to -721379959.
        int hash = (1000003 * (clientTypeHashCode ^ 1000003));
        AndroidClientInfo androidClientInfo = this.androidClientInfo;
        int infoHashCode = androidClientInfo != null ? androidClientInfo.hashCode() : 0;
        return hash ^ infoHashCode;
    }

    @Override
    public final String toString() {
        // String.valueOf prints a null field as "null" instead of throwing.
        String clientString = String.valueOf(this.clientType);
        String clientInfoString = String.valueOf(this.androidClientInfo);
        return "ClientInfo{clientType=" + clientString + ", androidClientInfo=" + clientInfoString + "}";
    }
}

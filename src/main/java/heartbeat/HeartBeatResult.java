/*
 * An immutable value that pairs a user agent with the list of dates it was used. Equality and
 * hashing come from both fields, and equality also matches any other HeartBeatInfo with the same
 * values.
 */
package heartbeat;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatInfo {
    public final String userAgent;
    public final List<String> usedDates;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HeartBeatResult{userAgent=");
        sb.append(this.userAgent);
        sb.append(", usedDates=");
        sb.append(this.usedDates);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Only userAgent is null-checked. The given list is stored by reference, so later changes to
     * it show through getUsedDates.
     */
    public HeartBeatResult(String userAgent, ArrayList usedDates) {
        if (userAgent != null) {
            this.userAgent = userAgent;
            this.usedDates = usedDates;
            return;
        }
        throw new NullPointerException("Null userAgent");
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    /**
     * Compares against any HeartBeatInfo, not only this class, by the agent string and then the
     * date list's own equals.
     */
    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (other == this) {
            return true;
        }
        if (other instanceof HeartBeatInfo) {
            HeartBeatInfo heartBeatResult = (HeartBeatInfo) other;
            if (!this.userAgent.equals(heartBeatResult.getUserAgent()) || !this.usedDates.equals(heartBeatResult.getUsedDates())) {
                return false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the agent hash with 1000003 and then XORs in the list hash. For example, an agent
        // hash of 0 gives 1000003 * 1000003 in int arithmetic, XORed with the list hash.
        return ((this.userAgent.hashCode() ^ 1000003) * 1000003) ^ this.usedDates.hashCode();
    }
}

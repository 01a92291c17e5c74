/*
 * Marker type for the metadata a message can carry, which makes every implementation Serializable.
 */
package safaricom.alpha.bonga.database.metadata;

import java.io.Serializable;

public interface MessageMetadata extends Serializable {
}

package app.core;

import java.util.Map;

/**
 * Provider of device identifiers
 *
 */
public interface DeviceIdentifierProvider {
  /**
   * @return mapping of device identifiers relevant to a current device
   */
  Map<DeviceIdentifiers.Type, String> getDeviceIdentifiers();
}

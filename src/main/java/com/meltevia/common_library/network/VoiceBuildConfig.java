package com.meltevia.common_library.network;

import com.meltevia.common_library.util.ContextUtils;
import com.teldatia.sslib.ComonUtils;

/**
 * The build's environment and the hosts and ids that go with it. The environment is the switch
 * value stored by the person centre's environment dialog (DEV, TEST, PREPRODUCTION, OFFICIAL; none
 * stored means OFFICIAL). The host of every environment can be set with the system property
 * {@code bbvoice.host} (for example http://127.0.0.1:8080), which runs and tests point at this
 * machine.
 */
public class VoiceBuildConfig {

    public enum EnvironmentType {
        DEV("https://dev-api.bbvoice.example"),
        TEST("https://test-api.bbvoice.example"),
        PREPRODUCTION("https://pre-api.bbvoice.example"),
        OFFICIAL("https://api.bbvoice.example");

        private final String defaultHost;

        EnvironmentType(String defaultHost) {
            this.defaultHost = defaultHost;
        }
    }

    private static VoiceBuildConfig instance;

    public static synchronized VoiceBuildConfig getInstance() {
        if (instance == null) {
            instance = new VoiceBuildConfig();
        }
        return instance;
    }

    public EnvironmentType getEnvironmentType() {
        String value = ComonUtils.getSwitchValue(ContextUtils.getContext());
        for (EnvironmentType type : EnvironmentType.values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return EnvironmentType.OFFICIAL;
    }

    public Connect getConnect() {
        return new Connect(System.getProperty("bbvoice.host", getEnvironmentType().defaultHost));
    }

    /**
     * Where the app connects to in one environment.
     */
    public static class Connect {
        private final String host;

        Connect(String host) {
            this.host = host;
        }

        public String getApiBaseUrl() {
            return host;
        }

        public String getH5BaseUrl() {
            return host + "/h5";
        }

        public String getAgoraAppid() {
            return "YOUR_AGORA_APP_ID";
        }

        public String getLoginProtocolUrl() {
            return getH5BaseUrl() + "/LoginProtocol";
        }

        public String getUserProtocolUrl() {
            return getH5BaseUrl() + "/UserProtocol";
        }
    }
}

// Replacement for the maker's DatabaseConfig (net.galrevik.api): the MySQL settings.
package net.galrevik.api.common.config;

public record DatabaseConfig(String host, int port, String database, String user, String password) {
}

// Replacement for the maker's MySQL (net.galrevik.api), written from ClanSystem's calls:
// one JDBC connection to the configured MySQL/MariaDB server.
package net.galrevik.api.common.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import lombok.Getter;
import net.galrevik.api.common.config.DatabaseConfig;

public class MySQL {

    @Getter
    private Connection connection;

    public MySQL(DatabaseConfig config) {
        try {
            connection = DriverManager.getConnection("jdbc:mariadb://" + config.host() + ":" + config.port() + "/" + config.database(), config.user(), config.password());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public PreparedStatement getPreparedStatement(String sql) throws SQLException {
        return connection.prepareStatement(sql);
    }

    public void closeStatement(PreparedStatement preparedStatement) {
        try {
            preparedStatement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void closeResultset(ResultSet resultSet) {
        try {
            resultSet.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Holds the signed-in user: id, name, username, token and login type. Unlike the response models,
 * every field has a setter, so an instance can be built or changed in code as well as parsed.
 */
package com.telrelix.huioldservice.model;

public class ModelUser {
    private String id;
    private String name;
    private String username;
    /**
     * A plain field with no checks; a null token stays null.
     */
    private String token;
    private String login_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getLogin_type() {
        return login_type;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}

/*
 * Stand-in for the maker's syntask library: the app server's addresses, built from one host,
 * this machine unless setHost points elsewhere.
 */
package com.ky.syntask.request;

public class ApiConfig {

    private static ApiConfig instance;

    public String homeUrl;
    public String changeExpertUrl;
    public String changeAchievementUrl;
    public String changeCollegeUrl;

    private ApiConfig() {
        setHost("http://localhost:8080");
    }

    public static synchronized ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        return instance;
    }

    public void setHost(String host) {
        homeUrl = host + "/home";
        changeExpertUrl = host + "/change/experts";
        changeAchievementUrl = host + "/change/achievements";
        changeCollegeUrl = host + "/change/colleges";
    }
}

/*
 * One login for the master server: the channel it comes through and that channel's parameters
 * (an HMS player, or an account and password). build gives them as the form that
 * MasterGotUserTask posts.
 */
package com.master.model.user;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.Map;

public class MasterLoginChannel {
    private final String channel;
    private final Map<String, String> params;

    public MasterLoginChannel(String channel, Map<String, String> params) {
        this.channel = channel;
        this.params = params;
    }

    public ArrayList<NameValuePair> build() {
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("channel", channel));
        for (Map.Entry<String, String> param : params.entrySet()) {
            list.add(new BasicNameValuePair(param.getKey(), param.getValue()));
        }
        return list;
    }
}

package com.syrelio.AllINOneSticker.cloud;

import android.content.Context;

import g.a.g.m;
import g.a.m.e_2;

public class CloudClientProvider {

    private g.a.o.b.a client;

    private m credentials;

    private m getCredentials(Context context) {
        if (credentials == null) {
            credentials = new m(context.getApplicationContext(), "YOUR_IDENTITY_POOL_ID", e_2.a("us-east-1"));
        }
        return credentials;
    }

    public g.a.o.b.a getClient(Context context) {

        if (client == null) {
            client = new g.a.o.b.a(getCredentials(context.getApplicationContext()));
            client.h(g.a.m.a.e(e_2.a("us-east-1")));
        }

        return client;
    }
}

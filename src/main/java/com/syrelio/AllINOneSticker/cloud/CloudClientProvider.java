/*
 * Lazily builds one Amazon S3 client per provider instance and reuses it on later calls. getClient
 * first gets a Cognito caching credentials provider from getCredentials, which is also created
 * only once, then builds the client from it and sets its region to us-east-1.
 */
package com.syrelio.AllINOneSticker.cloud;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.regions.Region;

public class CloudClientProvider {

    private AmazonS3Client client;

    private CognitoCachingCredentialsProvider credentials;

    private CognitoCachingCredentialsProvider getCredentials(Context context) {
        if (credentials == null) {
            // The application context is passed so the long-lived credentials provider keeps no
            // reference to a caller's Activity.
            credentials = new CognitoCachingCredentialsProvider(context.getApplicationContext(), "YOUR_IDENTITY_POOL_ID", Regions.fromName("us-east-1"));
        }
        return credentials;
    }

    public AmazonS3Client getClient(Context context) {

        if (client == null) {
            client = new AmazonS3Client(getCredentials(context.getApplicationContext()));
            client.setRegion(Region.getRegion(Regions.fromName("us-east-1")));
        }

        return client;
    }
}

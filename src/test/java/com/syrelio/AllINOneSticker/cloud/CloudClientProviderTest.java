/*
 * Checks that CloudClientProvider hands back one cached S3 client on repeated calls and that this
 * client is set to the us-east-1 region.
 */
package com.syrelio.AllINOneSticker.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3Client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudClientProviderTest {

    @Test
    public void givesOneClientSetToUsEast1() {
        Context context = RuntimeEnvironment.getApplication();
        CloudClientProvider provider = new CloudClientProvider();
        AmazonS3Client client = provider.getClient(context);
        // assertSame requires the very same instance, so a provider that built a new client on
        // each call would fail here.
        assertSame(client, provider.getClient(context));
        assertEquals("us-east-1", client.getRegionName());
    }
}

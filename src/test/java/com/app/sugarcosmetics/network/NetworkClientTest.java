package com.app.sugarcosmetics.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.app.sugarcosmetics.entity.Customer;
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.entity.homeV2.Section;
import com.app.sugarcosmetics.request.CustomerHomeRequest;
import com.app.sugarcosmetics.stubserver.ShopServer;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's home request goes through NetworkClient to the stand-in shop server and comes back parsed. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    @Test
    public void homeSectionsComeBackParsed() throws Exception {
        ShopServer server = ShopServer.start(0);
        System.setProperty("sugar.api.scheme", "http://");
        System.setProperty("sugar.api.host", "localhost:" + server.port());
        try {
            HomeMainResponseBodyV2 home = new CustomerHomeRequest().requestWithOutReactive(new Customer("0", "2"));

            assertNotNull(home);
            assertEquals(Integer.valueOf(1), home.getStatusId());
            List<Section> sections = home.getResbody().getSections();
            assertEquals(2, sections.size());
            assertEquals("Top offers", sections.get(0).getTitle());
            assertEquals(Integer.valueOf(1), sections.get(0).getLayoutType());
            assertEquals(2, sections.get(0).getContentData().size());
            assertNotNull(sections.get(0).getContentData().get(0).getMediaUrl());
        } finally {
            System.clearProperty("sugar.api.scheme");
            System.clearProperty("sugar.api.host");
            server.stop();
        }
    }
}

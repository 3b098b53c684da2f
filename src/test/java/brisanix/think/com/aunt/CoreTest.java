package brisanix.think.com.aunt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import brisanix.think.com.aunt.bean.UserLogin;
import brisanix.think.com.aunt.db.donefun.loginUpdata;

public class CoreTest extends AppTestBase {

    @Test
    public void modelCallReachesServerAndResultComesBack() throws Exception {
        UserLogin user = login("13800000001");
        assertNotEquals("", user.getToken());
        // The stored row is what every screen reads as the signed-in user, across a new query.
        String[] stored = loginUpdata.getUser(user.getUser_id());
        assertEquals(user.getUser_id(), stored[0]);
        assertEquals(user.getToken(), stored[1]);
    }
}

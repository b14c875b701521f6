/*
 * Plain JUnit checks, with no Robolectric runner, that JsonUtils.parseObject fills BaseDatamall
 * from the capitalised reply keys and returns null instead of throwing on truncated JSON.
 */
package com.branolin.net.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branolin.me.model.common.mallcommon.BaseDatamall;

import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void readsTheShopReplyEnvelope() {
        BaseDatamall reply = JsonUtils.parseObject(
                "{\"StatusCode\":200,\"Success\":true,\"Message\":\"成功\",\"TokenCode\":\"t1\"}", BaseDatamall.class);
        // Each key maps to its getter, for example Success to isSuccess.
        assertEquals(200, reply.getStatusCode());
        assertTrue(reply.isSuccess());
        assertEquals("成功", reply.getMessage());
        assertEquals("t1", reply.getTokenCode());
    }

    @Test
    public void brokenJsonGivesNoObject() {
        assertNull(JsonUtils.parseObject("{\"StatusCode\":", BaseDatamall.class));
    }
}

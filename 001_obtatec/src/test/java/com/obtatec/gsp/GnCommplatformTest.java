package com.obtatec.gsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.service.GnCommplatformImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GnCommplatformTest {

    @Test
    public void facadeFoundByNameTakesTheAppIdAndTheFloatingBoxCorner() {
        GnCommplatform platform = GnCommplatform.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(platform instanceof GnCommplatformImpl);
        platform.init(RuntimeEnvironment.getApplication(), GnEType.GAME_STANDALONE, "app-1");
        platform.setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_BOTTOM);
        assertEquals("app-1", GnCommonConfig.sAppId);
        assertEquals(GnEFloatingBoxPositionModel.RIGHT_BOTTOM, GnCommonConfig.sOriginPositionModel);
    }
}

/*
 * Exercises YTParvatiEffectManager directly. Effect ids and levels go in through addEffect,
 * updateFilter builds or releases the filters, and doRender runs the chain for one frame. The
 * tests read its filters, its summed level and AEDetector's load counter. From these they check
 * where levels land, how repeated and invalid ids add up, and when idle face filters are dropped.
 */
package com.tencent.youtu

import com.tencent.aekit.api.standard.ai.AEDetector
import com.tencent.ttpic.openapi.config.BeautyRealConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YTParvatiEffectManagerTest {

    private val manager = YTParvatiEffectManager()

    @Test
    fun beautyLevelsReachTheFiltersOfTheChain() {
        manager.addEffect(0, 60)
        manager.addEffect(3, 30)
        manager.addEffect(9, 20)
        manager.updateFilter()
        manager.doRender(1, 2, 720, 1280)

        assertEquals(60, manager.mSmooth.beautyLevel)
        assertEquals(30, manager.mFaceBeauty.levels[BeautyRealConfig.TYPE.EYE_LIGHTEN])
        assertEquals(20, manager.mFaceTrans.levels[BeautyRealConfig.TYPE.EYE])
        assertTrue(manager.mChain.filters.containsAll(listOf(manager.mSmooth, manager.mFaceBeauty, manager.mFaceTrans)))
        assertEquals("1 beauty effect doubled plus 1 transform", 3, AEDetector.load)
        assertEquals(0.25f, manager.aiParam.moduleParams["videoFaceDetect.scale"])
        assertEquals(1, manager.mChain.processedFrames)
    }

    @Test
    fun levelsAddUpByDifferenceAndBadInputIsIgnored() {
        manager.addEffect(4, 30)
        manager.addEffect(4, 10)
        manager.addEffect(5, 5)
        manager.addEffect(22, 50)
        manager.addEffect(6, -1)
        // Id 4 at 30, then at 10, adds 30 + (10 − 30) = 10, and id 5 adds 5, giving 15. Id 22 and
        // level −1 are ignored.
        assertEquals(15, manager.beautyLevel)
    }

    @Test
    fun idleFaceFiltersAreReleasedAfterTheFrameLimit() {
        manager.addEffect(3, 30)
        manager.updateFilter()
        manager.addEffect(3, 0)
        // Setting the level to 0 leaves the face filter idle; it survives RELEASE_FRAME_LIMIT
        // calls and is released on the next one, together with the detector.
        repeat(YTParvatiEffectManager.RELEASE_FRAME_LIMIT) { manager.updateFilter() }
        assertNotNull(manager.mFaceBeauty)
        assertNotNull(manager.mAEDetector)

        manager.updateFilter()
        assertNull(manager.mFaceBeauty)
        assertNull(manager.mAEDetector)
        assertNotNull("smooth stays until release", manager.mSmooth)
    }
}

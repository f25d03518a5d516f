/*
 * Runs HeadMasterRun directly against the local AppServer and checks that it stores the returned
 * teacher's name and WeChat id in ExamApplication.mHeadMasterInfo. It also checks that the first
 * recorded request to GetByType asked for masterType 5.
 */
package com.solvito.newer.tiku.bean;

import static org.junit.Assert.assertEquals;

import com.solvito.newer.tiku.ExamApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HeadMasterRunTest {

    @Test
    public void fillsTheHeadMasterOfType5() throws Exception {
        AppServer server = AppServer.start();
        new HeadMasterRun(RuntimeEnvironment.getApplication()).run();

        assertEquals("王老师", ExamApplication.mHeadMasterInfo.masterName);
        assertEquals("wang_teacher_715", ExamApplication.mHeadMasterInfo.weChat);
        assertEquals("5", server.requestsTo("/Api/HeadMaster/GetByType").get(0).param("masterType"));
    }
}

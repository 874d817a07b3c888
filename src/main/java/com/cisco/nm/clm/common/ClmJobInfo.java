/*
 * Wraps a ClmJob together with the status listener, the module lifecycle handle and a safe-to-kill
 * flag. The constructor builds the ClmJob from the token, function name, job id and progress
 * object. Cancel and status calls are passed on to that job. shutDown marks the job cancelled,
 * stops the module if a handle was set, records an error end state, and then blocks until the job
 * reports that it is done.
 */
package com.cisco.nm.clm.common;

import java.util.Date;

public class ClmJobInfo {
    public ClmJobInfo(UserToken token, String func_name, String job_id, 
            ProgressStatus progress, IDStatusListener listener) {
        m_job = new ClmJob(token, func_name, job_id, progress);
        m_job_id = job_id;
        m_listener = listener;
    }
    
    public ClmJob getClmJob() {
        return m_job;
    }
    /**
     * Defaults to true, so a job counts as safe to kill until setSafeToKill(false) is called.
     */
    public boolean isSafeToKill() {
        return m_safe_to_kill;
    }
    public ModuleLifeCycleIf getModuleLifeCycleHandle() {
        return m_module_handler;
    }
    public IDStatusListener getListener() {
        return m_listener;
    }
    public void setSafeToKill(boolean safe) {
        m_safe_to_kill = safe;
    }
    public void setModuleLifeCycleHandle(ModuleLifeCycleIf intf) {
        m_module_handler = intf;
    }
    public void setListener(IDStatusListener listener) {
        m_listener = listener;
    }
    public void shutDown() {
    	// If the job is already finished, no error code or end date is written, so a completed job
    	// keeps its real result.
    	if(m_job.isJobDone())
            return;//job is done, do nothing
        m_job.setJobCancelled(true); 
        //tell the job to stop
        if (m_module_handler != null)
            m_module_handler.stop();

        // The end date and the error details are set before waiting, so anyone polling the
        // progress status sees the abnormal end while the job winds down.
        m_job.setEndDate(new Date(System.currentTimeMillis())); 
        ProgressStatus _prog = m_job.getProgressStatus();
        _prog.setErrorCode(14004);
        _prog.setErrorMessage(m_job.getFunctionName() + " is terminated abnormally.");
        
        // Now wait until the job is done.
        while (!m_job.isJobDone()) {
            try {
                Thread.sleep(1000);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    public void cancelJob (boolean _cancel) {
    	m_job.setJobCancelled(_cancel);
    }
    
    public boolean isJobCancelled() {
    	return m_job.isJobCancelled();
    }
    
    public void setIdStatus(IDStatus idStatus) {
        m_job.setIdStatus(idStatus);
    }
    
    public IDStatus getIdStatus() {
        return m_job.getIdStatus();
    }
    
    private ClmJob m_job = null;
    private String m_job_id = null;
    private boolean m_safe_to_kill = true;
    private ModuleLifeCycleIf m_module_handler;
    private IDStatusListener m_listener;
}

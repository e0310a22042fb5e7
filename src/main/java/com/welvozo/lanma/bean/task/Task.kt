/*
 * Represents one background publish job, identified by its creation time in milliseconds, whose
 * parameter map goes through an upload-then-publish pipeline. start picks an upload class by type
 * and awaits its execute on the IO dispatcher inside a Main-dispatched coroutine from the task's
 * own scope. It then deletes temporary files and reports success or failure to TaskManager. The
 * upload classes read and write the shared params map and register cover files through
 * createTempVideoCoverPath, so that removeTempFile can delete them afterwards.
 */
package com.welvozo.lanma.bean.task

import com.welvozo.common.util.BobFileUtils
import com.welvozo.common.util.ToastUtil
import com.welvozo.common.util.net.NetCode
import com.welvozo.lanma.DemoApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class Task(val type: TaskType, val params: HashMap<String, Any>) {
    /**
     * The id is also the file-name prefix for cover images. For example, id 1700 gives
     * "1700_cover.png" or "1700_0_cover.png".
     */
    val id: Long = System.currentTimeMillis()
    /**
     * Holds the running coroutine. start and cancel both check isActive, so a job that has
     * finished or failed can be started again.
     */
    private var job : Job? = null

    // 记录过程中生成的所有临时文件路径，任务结束后统一清理
    private val tempFilePaths = mutableListOf<String>()

    /**
     * 为当前任务创建临时视频封面文件路径，并自动加入清理列表
     */
    fun createTempVideoCoverPath(fileName: String): String {
        // Only the path is computed and recorded here. The caller writes the file.
        val path = BobFileUtils.getInstance().getPicturePath(DemoApplication.instance(), fileName)
        tempFilePaths.add(path)
        return path
    }

    // 任务专属的协程作用域
    @kotlin.jvm.Transient
    private val taskScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * 清除自身产生的临时文件
     */
    private fun removeTempFile() {
        // Any exception during deletion is swallowed, so cleanup never changes the task's outcome.
        try {
            val filesToDelete = mutableListOf<String>()
            // 默认临时封面文件路径
            filesToDelete.add(BobFileUtils.getInstance().getPicturePath(DemoApplication.instance(), "${id}_cover.png"))
            // 过程中产生的所有临时文件
            filesToDelete.addAll(tempFilePaths)

            // distinct avoids a second delete when the default cover path was also registered. A
            // path is deleted only if it exists as a regular file.
            filesToDelete.distinct().forEach { path ->
                val file = File(path)
                if(file.exists() && file.isFile()) {
                    file.delete()
                }
            }
            // Clearing the list stops a later run from deleting this run's paths again.
            tempFilePaths.clear()
        }catch(e: Exception){}
    }
    
    fun cancel() {
        // When the job is missing or no longer active, cancel does nothing, and the task is not
        // removed from TaskManager.
        job?.let {
            if (it.isActive) {
                it.cancel()
                TaskManager.removeTask(this)
            }
        }
    }

    fun start() {
        // Prevents a second concurrent upload for the same task.
        if (job?.isActive == true) return

        // Types other than these two leave job unchanged and start nothing.
        when(type) {
            TaskType.TYPE_BUINESS_GROUP -> {
                // Launching on Main keeps the toast and the TaskManager calls on the main thread,
                // while async moves network and file work to IO.
                job = taskScope.launch(Dispatchers.Main) {
                    // 在 IO 线程执行耗时任务
                    val response = async(Dispatchers.IO) {
                        TaskBusinessUploadCoroutine(this@Task).execute()
                    }.await()
                    
                    // Temporary files are deleted before the result is checked, on success and on
                    // failure alike.
                    removeTempFile()
                    // Success needs a non-null response, an HTTP 2xx status and a body code equal
                    // to NetCode.ERROR_CODE_OK. Anything else counts as failure.
                    if(response != null && response.isSuccessful && response.body()?.code == NetCode.ERROR_CODE_OK) {
                        TaskManager.removeTask(this@Task, true)
                    } else {
                        // A toast appears only for a non-empty message. A null response from a
                        // failed upload fails silently.
                        val errorMsg = response?.body()?.msg
                        if(!errorMsg.isNullOrEmpty()) {
                            ToastUtil.toastShortMessage(errorMsg)
                        }
                        TaskManager.onTaskFail(this@Task)
                    }
                }
            }
            TaskType.TYPE_FRIEND_GROUP ->{
                // Same flow as the business branch, except for the upload class.
                job = taskScope.launch(Dispatchers.Main) {
                    // 在 IO 线程执行耗时任务
                    val response = async(Dispatchers.IO) {
                        TaskFriendUploadCoroutine(this@Task).execute()
                    }.await()
                    
                    removeTempFile()
                    if(response != null && response.isSuccessful && response.body()?.code == NetCode.ERROR_CODE_OK) {
                        TaskManager.removeTask(this@Task, true)
                    } else {
                        val errorMsg = response?.body()?.msg
                        if(!errorMsg.isNullOrEmpty()) {
                            ToastUtil.toastShortMessage(errorMsg)
                        }
                        TaskManager.onTaskFail(this@Task)
                    }
                }
            }
            else -> {}
        }
    }
    
    

}

/*
 * Holds one recorded step with its creator, time, step name, remark and type.
 */
package wxzd.com.maincostume.model

data class OperateRecorder(
        val createdByName: String,
        val createdWhen: String,
        val flowDetailStepName: String,
        val stepRemarkContent: String,
        val stepType: String
)

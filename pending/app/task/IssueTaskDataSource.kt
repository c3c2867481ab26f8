package app.task

import ru.dalvoza.domain.task.TaskDataSource
import ru.dalvoza.domain.task.issue.IssuingProductProblemType

class IssueTaskDataSource(private val taskDataSource: TaskDataSource) : android.support.v4.media.a_2() {


    class ProblemTypeParams(type: IssuingProductProblemType)
}

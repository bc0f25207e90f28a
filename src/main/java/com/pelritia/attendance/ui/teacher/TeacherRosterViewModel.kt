/*
 * Exposes the locally cached student list and runs a cloud roster prefetch, reporting progress
 * through one state flow. The cached list is shared from the repository's flow, while the prefetch
 * sets busy and status fields before and after the repository call.
 */
package com.pelritia.attendance.ui.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelritia.attendance.data.local.entity.StudentEntity
import com.pelritia.attendance.data.repository.AttendanceRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TeacherRosterViewModel @Inject constructor(
    private val repository: AttendanceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TeacherRosterUiState())
    val uiState: StateFlow<TeacherRosterUiState> = _uiState.asStateFlow()

    /**
     * Sharing stays active five seconds after the last collector leaves, so short unsubscribe gaps
     * don't restart the upstream; the list is empty until the first emission.
     */
    val cachedStudents: StateFlow<List<StudentEntity>> = repository.getAllStudents().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    fun prefetchRosterFromCloud(teacherId: String = "TCH_PROF_RAO") {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(
                isPrefetching = true,
                statusMessage = "Downloading semester student roster..."
            )
            val result = repository.prefetchRosterFromCloud(teacherId)
            if (result.isSuccess) {
                // A success holding null still reports a count of 0.
                val count = result.getOrNull() ?: 0
                _uiState.value = _uiState.value.copy(
                    isPrefetching = false,
                    statusMessage = "Successfully pre-cached $count students offline."
                )
            } else {
                // On failure only the status text carries the exception message; the error field
                // stays unchanged.
                val ex = result.exceptionOrNull()
                _uiState.value = _uiState.value.copy(
                    isPrefetching = false,
                    statusMessage = "Prefetch error: ${ex?.message}. Using local cache."
                )
            }
        }
    }
}

/*
 * Builds TeacherRosterViewModel instances from a single repository provider. get fetches the
 * repository on every call and passes it to newInstance, which constructs a new ViewModel each
 * time.
 */
package com.pelritia.attendance.ui.teacher;

import com.pelritia.attendance.data.repository.AttendanceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TeacherRosterViewModel_Factory implements Factory<TeacherRosterViewModel> {
  private final Provider<AttendanceRepository> repositoryProvider;

  public TeacherRosterViewModel_Factory(Provider<AttendanceRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TeacherRosterViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static TeacherRosterViewModel_Factory create(
      Provider<AttendanceRepository> repositoryProvider) {
    // Creates a new factory on every call; no factory instance is shared.
    return new TeacherRosterViewModel_Factory(repositoryProvider);
  }

  public static TeacherRosterViewModel newInstance(AttendanceRepository repository) {
    return new TeacherRosterViewModel(repository);
  }
}

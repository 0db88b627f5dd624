package co.dorsara.silence.ui.activity.jalriVanSharing;

/**
 * The members injector of {@link JalriVanSharingActivity}.
 */
public interface JalriVanSharingMembersInjector {
  /**
   * Fills the activity's injected fields; call before the activity uses them.
   */
  void injectMembers(JalriVanSharingActivity instance);
}

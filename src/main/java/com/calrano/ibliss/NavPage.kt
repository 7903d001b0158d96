/*
 * Lists the app's navigation destinations: launch and main pages, settings subpages, popup and
 * widget pages, firmware update, and the about section's legal and help pages.
 */
package com.calrano.ibliss

enum class NavPage {
    LaunchPage,
    IndexPage,
    PersonCenterPage,
    MoreSystemPage,
    EditBluetoothNamePage,
    // 弹窗-系统弹窗
    BluetoothSystemPage,
    AlertVolumePage,
    PromptsLanguagePage,
    FindDevicePage,
    MediaplayerPage,
    TimerShutdownPage,

    PopupThemePage,
    PopupCenterPage,
    PopupCustomPage,
    WidgetPage,

    // OTA升级
    FirmwarePage,
    QuestionPage,
    // 关于
    AboutPage,
    PolicyPage,
    AgreementPage,
    HowToUsePage,
    HowToUseDetailPage,
}

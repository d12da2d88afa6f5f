// Stand-in for MobTech's SMS SDK exception for a request the user cancelled (cn.smssdk).
package cn.smssdk;

public class UserInterruptException extends Exception {
}

// Stand-in for the Umeng share SDK's SocializeEntity: the share service's record, handed to the listener; no caller reads it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}

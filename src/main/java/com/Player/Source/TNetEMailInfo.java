/*
 * A class without members, so it carries no data.
 */
package com.Player.Source;

public class TNetEMailInfo {
}

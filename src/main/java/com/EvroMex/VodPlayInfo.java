package com.EvroMex;

/**
 * The type of StreamData.VODPlayInfo; nothing reads it, so it holds nothing.
 */
public class VodPlayInfo {
}

package com.melvilia.game.library.sdk.download;

/**
 * Download API handed out by DyLib.getDownloadApi(); it has no members yet.
 */
public class DownLoadApi {
}

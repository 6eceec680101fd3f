/*
 * Decodes a returned string using two fields read from ToolsHelper and loads the result into the
 * shared buffers.
 */
package com.calbedor.tetris;

import com.calbedor.jtools.ToolsHelper;

import unnamed.BufferManager;
import unnamed.DataDecoder;
import unnamed.StringCallback;

final class ToolsCallback implements StringCallback
{
  final MainActivity mainActivity;

  ToolsCallback(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

  @Override
  public final void onResult(String paramString)
  {
    // A null buffer set is reset before loading; an existing one is kept.
    if (BufferManager.buffers == null)
      BufferManager.resetBuffers();
    ToolsHelper localToolsHelper = new ToolsHelper();
    BufferManager.loadBuffers(DataDecoder.decode(localToolsHelper.getFieldByte(564, 2), localToolsHelper.getFieldByte(564, 3), paramString));
  }
}

package com.welrivan.abx.event;

import com.welrivan.abx.model.WatchDetailModel;

/**
 * EventBus payload posted after a comment was deleted; comment is the deleted one.
 */
public class CommentRefreshEvent {

	public WatchDetailModel.Comment comment;
}

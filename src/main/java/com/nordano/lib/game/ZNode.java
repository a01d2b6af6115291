/*
 * Keeps a tree of scene nodes in which each node holds three lists: all children, the nodes to
 * draw (including itself when it has a texture resource) and the nodes that take touches.
 * Lifecycle, content, transition and update calls pass down through the children. drawNode walks
 * the drawables in list order, so that order is the paint order. Touch events test the node's own
 * bounds first, then go to the touchables until one reports it handled the event. Each added child
 * gets a rising z-order, which re-sorts the parent's drawables ascending and its touchables
 * descending.
 */
package com.nordano.lib.game;

import android.graphics.Point;
import android.os.Bundle;

import com.nordano.lib.graphics.Texture2D;
import com.nordano.lib.managers.SoundManager;
import com.nordano.lib.managers.TexturesManager;
import com.nordano.lib.utils.ZageCommonSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

public class ZNode extends ZDrawable
{
	/**
	 * Set by register and cleared by unregister, on this node and its direct children.
	 */
	protected boolean isRegistered;

	private int id;
	private boolean pressed = false;
	/**
	 * True only when a resource id other than -1 was given; it decides whether the node draws
	 * itself and whether loadContent makes a texture for it.
	 */
	private boolean drawable;
	public boolean userInteractionEnabled;
	private boolean touchable;
	private boolean hasChildren;

	private int zOrder;
	/**
	 * Z-order this node uses for its own entry when its own lists are sorted; it stays 0 unless
	 * setZOrderAsChild changes it.
	 */
	private int zOrderChildren;
	/**
	 * Counts added children; each child takes the new count as its z-order, so later children sort
	 * above earlier ones.
	 */
	private int zChildrenCounter = 0;
	private ZOrderComparator zOrderComparator = new ZOrderComparator();

	private int resourceId;

	/**
	 * Played on touch down, and only when it is above 0 and sound is enabled globally.
	 */
	public int touchUpSound = 0;

	/**
	 * Points to the node itself until addChild sets it, and sortSiblings reads that as having no
	 * parent.
	 */
	protected ZNode parent;
	protected GameScene parentGameScene;
	private ArrayList<ZNode> drawables;
	private ArrayList<ZNode> touchables;
	private ArrayList<ZNode> children;

	public ZNode( int resourceId, int drawingMode )
	{
		super(drawingMode);

		this.resourceId = resourceId;
		this.parent = this;

		this.drawable = resourceId != -1;
		this.userInteractionEnabled = false;
		this.hasChildren = false;
		this.zOrderChildren = zChildrenCounter;

		this.drawables = new ArrayList<ZNode>();
		this.touchables = new ArrayList<ZNode>();
		this.children = new ArrayList<ZNode>();
		this.touchable = true;

		// The node sits in its own drawables so that drawNode can paint it in z-order among its
		// children.
		if( drawable )
		{
			drawables.add(this);
		}
	}

	public void register( GameScene parentGameScene )
	{
		this.parentGameScene = parentGameScene;
		this.isRegistered = true;

		ZNode currentNode;
		// Gives the scene only to direct children, without recursing into their subtrees.
		for( int i = 0; i < children.size(); i++ )
		{
			currentNode = children.get(i);
			currentNode.parentGameScene = parentGameScene;
			currentNode.isRegistered = true;
		}
	}

	public void unregister()
	{
		this.isRegistered = false;

		ZNode currentNode;
		for( int i = 0; i < children.size(); i++ )
		{
			currentNode = children.get(i);
			currentNode.isRegistered = false;
		}
	}

	public void initialize()
	{
		ZNode currentNode;
		for( int i = 0; i < children.size(); i++ )
		{
			currentNode = children.get(i);
			currentNode.initialize();
		}
	}

	public void loadContent()
	{
		Texture2D texture;

		if( drawable )
		{
			// The texture is registered with TexturesManager rather than set on the node;
			// setTexture later fetches textures by resource id.
			texture = new Texture2D(
					resourceId, Texture2D.TextureFilter.Nearest, Texture2D.TextureFilter.Linear,
					Texture2D.TextureWrap.ClampToEdge, Texture2D.TextureWrap.ClampToEdge );

			TexturesManager.getInstance().addTexture(texture);
		}

		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).loadContent();
		}
	}

	public void unloadContent()
	{
		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).unloadContent();
		}
	}

	@Override
	public void update()
	{
	}

	public void onPause()
	{
		ZNode currentNode;
		for( int i = 0; i < children.size(); i++ )
		{
			currentNode = children.get(i);
			currentNode.onPause();
		}
	}

	public void onResume()
	{
		ZNode currentNode;
		for( int i = 0; i < children.size(); i++ )
		{
			currentNode = children.get(i);
			currentNode.onResume();
		}
	}

	protected void protectedUpdate()
	{
		// The base update runs before the node's own update, and children are updated after their
		// parent.
		super.update();

		this.update();

		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).protectedUpdate();
		}
	}

	public void drawNode( GL10 gl )
	{
		// An invisible node hides its whole subtree, because its children are drawn only from
		// inside this loop.
		if( visible )
		{
			int size = drawables.size();
			ZNode cNode;
			for( int i = 0; i < size; i++ )
			{
				cNode = drawables.get(i);
				if( cNode == this )
				{
					// The node's own entry is drawn directly, since calling drawNode on itself
					// would recurse without end.
					cNode.draw(gl);
				}
				else
				{
					cNode.drawNode(gl);
				}
			}
		}
	}

	public void onAfterLoad()
	{
		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).onAfterLoad();
		}
	}

	public void release()
	{
	}

	@Override
	public void startTransition()
	{
		super.startTransition();

		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).startTransition();
		}
	}

	public void startTransitionWithoutChildren()
	{
		super.startTransition();
	}

	@Override
	public void stopTransition()
	{
		super.stopTransition();

		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).stopTransition();
		}
	}

	public void stopTransitionWithoutChildren()
	{
		super.stopTransition();
	}

	@Override
	public void resetTransition()
	{
		super.resetTransition();

		int size = children.size();
		for( int i = 0; i < size; i++ )
		{
			children.get(i).resetTransition();
		}
	}

	public void resetTransitionWithoutChildren()
	{
		super.resetTransition();
	}

	protected boolean onTouchDown( Point touchDownPoint )
	{
		boolean wasTouched = false;
		ZNode currentNode;

		// A hit on this node does not stop the children from being checked; only the child loop
		// stops, at the first child that handles the touch.
		if( pointInside(touchDownPoint) )
		{
			pressed = true;
			playSound(touchUpSound, ZageCommonSettings.soundEnabled && touchUpSound > 0);
			touchDownAction(touchDownPoint);
			wasTouched = true;
		}

		int size = touchables.size();
		for( int i = 0; i < size; i++ )
		{
			currentNode = touchables.get(i);
			// Touchables are sorted by descending z-order, so the topmost eligible child gets the
			// first chance.
			if( currentNode.userInteractionEnabled && currentNode.visible && currentNode.onTouchDown(touchDownPoint) )
			{
				wasTouched = true;
				break;
			}
		}

		return wasTouched;
	}

	public void touchDownAction( Point touchDownPoint )
	{
	}

	protected boolean onTouchMove( Point touchDownPoint, Point currentPoint )
	{
		boolean wasTouched = false;
		ZNode currentNode;

		// Unlike touch down, the hit test uses the current point, so a drag that leaves the bounds
		// no longer reaches touchMoveAction.
		if( pointInside(currentPoint) )
		{
			touchMoveAction(touchDownPoint, currentPoint);
			wasTouched = true;
		}

		int size = touchables.size();
		for( int i = 0; i < size; i++ )
		{
			currentNode = touchables.get(i);
			if( currentNode.userInteractionEnabled && currentNode.visible && currentNode.onTouchMove(touchDownPoint, currentPoint) )
			{
				wasTouched = true;
				break;
			}
		}

		return wasTouched;
	}

	public void touchMoveAction( Point touchDownPoint, Point currentPoint )
	{
	}

	protected boolean onTouchUp( Point touchDownPoint, Point touchUpPoint )
	{
		boolean wasTouched = false;
		ZNode currentNode;

		//If a Node is not Pressed we don't need to check more
		if( pointInside(touchDownPoint) )
		{
			pressed = false;
			touchUpAction(touchDownPoint, touchUpPoint);

			// A click needs both the press and the release inside: a press inside and a release
			// outside calls touchUpAction but not touchClickAction.
			if( pointInside(touchUpPoint) )
			{
				touchClickAction(touchDownPoint, touchUpPoint);
			}

			wasTouched = true;
		}

		int size = touchables.size();
		for( int i = 0; i < size; i++ )
		{
			currentNode = touchables.get(i);
			if( currentNode.userInteractionEnabled && currentNode.visible && currentNode.onTouchUp(touchDownPoint, touchUpPoint) )
			{
				wasTouched = true;
				break;
			}
		}

		return wasTouched;
	}

	public void touchUpAction( Point touchDownPoint, Point touchUpPoint )
	{
	}

	public void touchClickAction( Point touchDownPoint, Point touchUpPoint )
	{
	}

	/**
	 * Returns the live list; sorting by a child's setZOrder changes it in place.
	 */
	public ArrayList<ZNode> getChildren()
	{
		return children;
	}

	public ArrayList<ZNode> getDrawables()
	{
		return drawables;
	}

	public ArrayList<ZNode> getTouchables()
	{
		return touchables;
	}

	public void addChild( ZNode child, boolean touchNode )
	{
		if( child != null )
		{
			// The counter rises before it is used, so the first child gets z-order 1 and the
			// second gets 2, both above the parent's own entry at 0.
			zChildrenCounter++;
			child.parent = this;

			children.add(child);
			hasChildren = true;

			if( child.drawable )
			{
				drawables.add(child);
			}

			child.touchable = touchNode;
			if( touchNode )
			{
				touchables.add(child);
			}

			// Runs after parent is set, so the sort acts on this node's lists, which now hold the
			// child.
			child.setZOrder(zChildrenCounter);
		}
	}

	public void addChild( ZNode child )
	{
		addChild(child, true);
	}

	public void addChildren( ArrayList<? extends ZNode> childrenToAdd, boolean touchNode )
	{
		if( childrenToAdd != null )
		{
			for( int i = 0; i < childrenToAdd.size(); i++ )
			{
				addChild(childrenToAdd.get(i), touchNode);
			}
		}
	}

	public void addChildren( ArrayList<? extends ZNode> childrenToAdd )
	{
		addChildren(childrenToAdd, true);
	}

	/**
	 * Changing a node's z-order re-sorts the lists it shares with its siblings.
	 */
	public void setZOrder( int zOrder )
	{
		this.zOrder = zOrder;
		sortSiblings();
	}

	public void setZOrderAsChild( int zOrder )
	{
		this.zOrderChildren = zOrder;
		sortChildren();
	}

	private void sortSiblings()
	{
		ArrayList<ZNode> zDrawables;
		ArrayList<ZNode> zTouchables;

		boolean hasActualParent = parent != null && parent != this;

		// A node with neither a parent nor a scene has no sibling lists, so nothing is sorted.
		if( hasActualParent || parentGameScene != null )
		{
			if( hasActualParent )
			{
				zDrawables = parent.getDrawables();
			}
			else
			{
				// A root node in a scene sorts among the scene's top-level lists.
				zDrawables = parentGameScene.getSceneDrawables();
			}

			if( hasActualParent )
			{
				zTouchables = parent.getTouchables();
			}
			else
			{
				zTouchables = parentGameScene.getSceneTouchables();
			}

			// The parent sits in its own lists, so it is sorted by its zOrderChildren value
			int previousZOrderParent = 0;
			if( hasActualParent )
			{
				previousZOrderParent = parent.zOrder;
				parent.zOrder = parent.zOrderChildren;
			}

			synchronized( zDrawables )
			{
				Collections.sort(zDrawables, zOrderComparator);
			}

			synchronized( zTouchables )
			{
				Collections.sort(zTouchables, zOrderComparator);
				// The reverse leaves touchables in descending z-order, so touch dispatch tries the
				// topmost node first.
				Collections.reverse(zTouchables);
			}

			if( hasActualParent )
			{
				// Restores the parent's own z-order, so its place among its own siblings is
				// unchanged.
				parent.zOrder = previousZOrderParent;
			}
		}
	}

	/**
	 * Swaps in zOrderChildren for the sort, so the node's own entry sits at that depth among its
	 * children, then restores zOrder.
	 */
	private void sortChildren()
	{
		int previousZOrder = this.zOrder;

		this.zOrder = this.zOrderChildren;

		synchronized( drawables )
		{
			Collections.sort(drawables, zOrderComparator);
		}

		synchronized( touchables )
		{
			Collections.sort(touchables, zOrderComparator);
			Collections.reverse(touchables);
		}

		this.zOrder = previousZOrder;
	}

	/**
	 * @return the isRegistered
	 */
	public boolean isRegistered()
	{
		return isRegistered;
	}

	/**
	 * @return the resourceID
	 */
	public int getResourceId()
	{
		return resourceId;
	}

	/**
	 * @return the drawable
	 */
	public boolean isDrawable()
	{
		return drawable;
	}

	/**
	 * @return the pressed
	 */
	public boolean isPressed()
	{
		return pressed;
	}

	@Override
	public void setTexture( Texture2D texture )
	{
		// A node without a resource keeps its current texture, but its children still get theirs.
		if( drawable )
		{
			super.setTexture(texture);
		}

		ZNode childNode;
		for( int i = 0; i < children.size(); i++ )
		{
			childNode = children.get(i);
			// Each child gets the texture TexturesManager holds for its resource id, and the call
			// recurses into the child's subtree.
			childNode.setTexture(TexturesManager.getInstance().getTextureByResourceId(childNode.getResourceId()));
		}
	}

	public void performAction( int actionCode, Bundle parameters )
	{
		// Actions from a node that has no scene are dropped.
		if( parentGameScene != null )
		{
			parentGameScene.performAction(actionCode, parameters);
		}
	}

	public void playSound( int soundResourceId, float playSpeed, boolean currentSoundEnabled )
	{
		// With no SoundManager instance, the call does nothing instead of failing.
		if( currentSoundEnabled )
		{
			SoundManager soundManager = SoundManager.getInstance();
			if( soundManager != null )
			{
				soundManager.playShortSound(soundResourceId, playSpeed);
			}
		}
	}

	public void playSound( int soundResourceId, boolean currentSoundEnabled )
	{
		playSound(soundResourceId, 1.0f, currentSoundEnabled);
	}

	public void addShortSound( int soundResourceId )
	{
		SoundManager soundManager = SoundManager.getInstance();
		if( soundManager != null )
		{
			soundManager.addShortSound(soundResourceId, 1000);
		}
	}

	public void addLoopingSound( int soundResourceId )
	{
		SoundManager soundManager = SoundManager.getInstance();
		if( soundManager != null )
		{
			soundManager.addLoopingSound(soundResourceId);
		}
	}

	public class ZOrderComparator implements Comparator<ZNode>
	{
		@Override
		public int compare( ZNode object1, ZNode object2 )
		{
			// Sorts ascending by zOrder, so a lower z comes first in the list.
			return object1.zOrder - object2.zOrder;
		}
	}
}

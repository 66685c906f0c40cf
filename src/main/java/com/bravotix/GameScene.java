/*
 * Runs the in-game screen of a column-stacking diamond puzzle. It keeps a grid of Diamond cells:
 * row 0 is where timed new rows enter, and a diamond in the highest row ends the game. Each frame,
 * doSth draws and advances the scene according to currState. Touches go through touchEventHandle
 * into getBlock (pick up from a column top) or pushBlock (drop onto a column), which lead to
 * checkBlockClear. Clears are queued as BombDiamondInform entries, which clearBlocks hands to the
 * BombManger animation. bombFinishedCallBack then compacts the columns, checks the level target
 * and queues chained combos. Every state change goes through switchState, which accepts only
 * certain transitions and drives the sound.
 */
package com.bravotix;

import android.graphics.Canvas;
import android.graphics.Point;

import com.config.BitmapAdapter;
import com.config.Config;
import com.oblario.MainView;
import com.oblario.R;
import com.game.GameSound;
import com.game.LevelManger;
import com.game.bomb.BombDiamondInform;
import com.game.bomb.BombManger;
import com.game.bomb.BombOneByOne;
import com.game.diamond.Diamond;
import com.game.diamond.DiamondSource;
import com.game.score.ScoreAnimation;
import com.game.scoreBoard.LevelNumber;
import com.game.scoreBoard.NumberSource;
import com.game.scoreBoard.ScoreNumber;
import com.game.scoreBoard.TowerInfor;
import com.game.ui.Hopper;
import com.game.ui.LevelInTip;
import com.game.ui.LoseTip;
import com.game.ui.MuteBtn;
import com.game.ui.PauseBtn;
import com.game.ui.PauseTip;
import com.game.ui.Tower;

import java.util.ArrayList;

public class GameScene extends BasicScene {
	/**
	 * STATE_LEVEL_IN：结束进入游戏界面
	 * STATE_PLAYING：游戏中
	 * STATE_BOMBINT: 炸开消除动画
	 * STATE_PAUSE: 暂停 
	 * STATE_GAME_LOSE: 输掉游戏
	 * STATE_MAIN: 返回主界面
	 * STATE_EXIT:退出
	 */
	private final static int STATE_LEVEL_IN = 4;	
	/**
	 * These codes are only compared for equality in doSth, touchEventHandle and switchState, so
	 * their values need only be distinct.
	 */
	private final static int STATE_PLAYING = 1;	
	private final static int STATE_BOMBINT = 2;		
	private final static int STATE_PAUSE = 3;	
	private final static int STATE_GAME_LOSE = 7;	
	private final static int STATE_MAIN = 9;	
	private final static int STATE_EXIT = 10;
	//当前游戏状态，开始的时候赋值为进入界面
	private int currState = STATE_LEVEL_IN;
	//暂停后继续游戏时，之前的状态
	private int lastState = STATE_LEVEL_IN;
	//定义游戏场景中游戏界面的位置，游戏的画布是高450宽750
	private Point translatePoint;
	
	/**
	 * 钻石的数据
	 */
	private static final int MAP_ROW_NUM = Config.ROW;
	private static final int MAP_COL_NUM = Config.COL;
	/**
	 * 钻石的颜色数
	 */
	private int colors;
	/**
	 * 等级
	 */
	private int currLevel;
	/**
	 * 等级进入动画数
	 */
	private int levelInCount;
	/*
	 * 计时周期，达到300时添加一行钻石
	 */
	private int period;
	/*
	 * 钻石资源
	 */
	private DiamondSource diamondSource;
	/**
	 * Indexed [row][col], where null means an empty cell. Each diamond also stores its own row and
	 * col, and these must match its slot, because removeBlock and the clear checks look cells up
	 * through them.
	 */
	private Diamond mapArr[][] = new Diamond[MAP_ROW_NUM][MAP_COL_NUM]; 
	
	/*
	 * game character
	 */
	private com.game.Character character; 
	/*
	 * game sound
	 */
	private GameSound gameSound;
	private Boolean isMute = false;
	
	/**
	 * ui
	 */
	private PauseTip pauseTip;
	private MuteBtn muteBtn;
	private PauseBtn pauseBtn;
	private Tower tower;
	/*
	 * game lose
	 */
	private LoseTip loseTip;
	//level in tip,every new level init, show level in animation.
	private LevelInTip levelInTip;
	//数字资源
	private NumberSource numberSource;
	//级别的数字
	private LevelNumber levelNumber;
	//分数数字
	private ScoreNumber scoreNumber;
	/*
	 * tower infor
	 */
	private TowerInfor towerInfor;

	/*
	 * in the mouth of the tower
	 */
	private Hopper hopper;
	
	/*
	 * 爆炸数据
	 */
	//得分动画
	private ScoreAnimation scoreAnimation;
	/**
	 * 等待检查连击的钻石
	 */
	private ArrayList<Diamond> combWaitForCheckArr;
	/**BombDiamondInform钻石的实体类，封装了最后的钻石和需要炸开的钻石
	 * 爆裂数组，存放数组信息的数组
	 */
	private ArrayList<BombDiamondInform> bombDiamondInformArr;
	/**
	 * 爆炸管理者
	 */
	private BombManger bombManger;
	//组合炸数
	private int combNum = 0;
	//总分数
	private int score;
	//清除的钻石的个数
	private int diamondsClearUp;
	//获取的黄金的个数
	private int goldNum = 0;
	
	/**
	 * 构造函数，需要传入MainView
	 * @param mainView
	 */
	public GameScene(MainView mainView){
		// Loading progress is raised between construction steps, by 45 in total here. initLevel
		// must run after diamondSource, character, gameSound, levelInTip, levelNumber and hopper
		// exist, because it uses all of them.
		super(mainView);
		combWaitForCheckArr = new ArrayList<Diamond>();
		bombDiamondInformArr = new ArrayList<BombDiamondInform>();
		bgBitmap = BitmapAdapter.readBitMap(mainView.getContext(),R.drawable.bg_scene_game);
		// Offset of the play field on screen; drawing and touch hit-testing both shift by it.
		translatePoint = new Point(20,20);
		addProgress(5);
		diamondSource = new DiamondSource(this);
		character = new com.game.Character(mainView.getContext());
		addProgress(5);
		gameSound = new GameSound(this);
		addProgress(15);
		pauseTip = new PauseTip(this);
		pauseBtn = new PauseBtn(this, 890.0f, 30.0f);
		muteBtn = new MuteBtn(this, 815.0f, 30.0f);
		tower = new Tower(this, 830, 390);
		addProgress(5);
		loseTip = new LoseTip(mainView.getContext());
		levelInTip = new LevelInTip();
		addProgress(5);
		numberSource = new NumberSource(this);
		levelNumber = new LevelNumber(numberSource, 860.0f, 195.0f);
		scoreNumber = new ScoreNumber(numberSource, 825.0f, 282.0f);
		towerInfor = new TowerInfor(this, numberSource, 838.0f, 340.0f);
		hopper = new Hopper(this, 770, 20);
		scoreAnimation = new ScoreAnimation(this);
		addProgress(5);
		initLevel();		
		bombManger = new BombManger(this);
		addProgress(5);
	}
	
	public MainView getMainView(){
		return mainView;
	}
	/**
	 * 加载进度，总共100；
	 * @param p
	 */
	public void addProgress(int p){
		if(p < 0 ) p = 0 ;
		if(p > 100 ) p = 100;
		// Each increment is clamped to 0..100, but the running total in press is not.
		mainView.loadingScene.press += p;
	}
	/**
	 * 初始化等级数据，当游戏初始化的时候调用
	 */
	public void initLevel(){
		// currLevel starts at 0, so the first call sets up level 1.
		currLevel ++;
		// A new game starts from level 1's target, not from the last game's.
		LevelManger.levelTarget = 0;
		LevelManger.initLevelData(currLevel);
		levelInTip.setLevel(currLevel);
		levelNumber.setNum(currLevel);
		diamondsClearUp = 0;
		colors = LevelManger.colors;
		disposeAllDiamonds();
		// Each call pushes one generated row in at row 0, so after six calls the generated rows
		// fill rows 0 to 5 of the emptied grid.
		for(int i=0; i < 6; i++){
			addLineOfDiamond();
		}
		character.changeState(1);
		character.setCol(5);
		period = 0;
		hopper.setPercent(0);
		combNum = 0;
		levelInCount = 0;
		gameSound.playBgSound();		
	}
	/**
	 * 添加一行钻石，其余各行向上移动一行
	 */
	private void addLineOfDiamond(){
		// Copies row references from the top downwards, so the old top row is overwritten and
		// every row moves one index higher. After the loop, rows 0 and 1 share the same array,
		// which is why mapArr[0] is then replaced.
		for(int r=MAP_ROW_NUM-1; r>=1; r--){
			mapArr[r] = mapArr[r-1];
			for(int c=0; c<MAP_COL_NUM; c++){
				if(mapArr[r][c] != null){
					mapArr[r][c].goDown(1);	
				}	
			}
		}
		//从底层数据进行赋值运算
		mapArr[0] = LevelManger.creatLineOfDiamond(mapArr[1], diamondSource);	
	}
	
	@Override
	protected void doSth() {
		//根据当前状态绘制游戏界面及其他元素
		Canvas c = mainView.getSceneCanvas();
		// Holds the scene canvas's monitor for the whole frame, so other code synchronizing on
		// that canvas does not use it mid-frame.
		synchronized(c){
			switch(currState){
			// While paused, only the tip is drawn; diamonds, timer and bomb animations are not
			// advanced.
			case STATE_PAUSE:
				drawPauseTip(c);
				break;
			case STATE_LEVEL_IN:
				drawGame(c);
				drawLevelIn(c);
				if( doLevelIn() ){
					switchState(STATE_PLAYING);
				}
				break;	
			case STATE_PLAYING:
				drawGame(c);
				// The row timer runs only in STATE_PLAYING, so it freezes during bombs, level-in
				// and pause.
				countTime();
				// isGameOver is set by checkGameOver inside countTime just above, so the loss is
				// handled in the same frame the row overflowed.
				if(isGameOver == true){
					gameOver();
				}
				break;
			case STATE_BOMBINT:
				drawGame(c);
				break;
			case STATE_GAME_LOSE:
				drawGame(c);
				drawLoseTip(c);
				break;
			}
		}
	}
	/**
	 * 计时，每个周期结束时添加一行钻石
	 */
	private void countTime(){
		// period counts frames up to max, then resets and adds a row, so one cycle lasts max+1
		// frames. The hopper shows integer percent: with max 300 and period 150, p = 150*100/300 =
		// 50.
		int max = Config.ADD_LINE_TIME;
		if(period < max){
			period += 1;
		}else{
			period = 0;
			//控制钻石的生长规律
			addLineOfDiamond();
			gameSound.playSound(3,0);
			// Runs only right after a row is added, the only place in the timer path where the
			// grid rises.
			checkGameOver();
		}
		int p = period*100/max;
		hopper.setPercent(p);
	}
	
	private Boolean isGameOver = false;
	/**
	 * 每一行钻石完成生长的时候检测是否已到顶
	 */
	private void checkGameOver(){
		for(int j=0; j<MAP_COL_NUM; j++){
			if(mapArr[MAP_ROW_NUM-1][j] != null){
				isGameOver = true;
				break;
			}
		}
	}
	/**
	 * 游戏结束
	 */
	public void gameOver(){
		// Clears the pending clear queues. The switch to STATE_GAME_LOSE takes effect only from
		// STATE_PLAYING.
		character.changeState(5);
		disposeArr();
		switchState(STATE_GAME_LOSE);
	}
	/**
	 * 四十五帧后返回true
	 * @return
	 */
	private static final int LEVEL_IN_NUM = Config.LEVEL_IN_TIME;
	/**
	 * Returns true from the LEVEL_IN_NUM-th call onward; for example, with 45, calls 1 to 44
	 * return false and call 45 returns true. initLevel resets the counter.
	 */
	public Boolean doLevelIn(){
		levelInCount ++;
		if( levelInCount >= LEVEL_IN_NUM){
			return true;
		}
		return false;
	}
	/**
	 * 游戏主要的实现方法
	 * @param c
	 */
	private void drawGame(Canvas c){
		//绘制背景，钻石在地图中的坐标位置，绘制人物，绘制爆炸，绘制塔，绘制分数，绘制时间，绘制动画，绘制暂停按钮，绘制声音按钮
		c.drawBitmap(bgBitmap, 0, 0, myPaint);
		// Later draws paint over earlier ones, so diamonds sit under the character, the bomb
		// effects and the UI.
		drawDiamond(c);
		drawCharacter(c);
		drawBombEffect(c);
		drawTower(c);
		drawScoreBoard(c);
		drawHopper(c);
		drawScoreAnimation(c);
		drawPauseBtn(c);
		drawMuteBtn(c);
	}
	//绘制钻石，将二维数组中的钻石依次绘制出来
	private void drawDiamond(Canvas c){
		for(int r=0; r<MAP_ROW_NUM; r++){
			for(int j=0; j<MAP_COL_NUM; j++){
				if(mapArr[r][j] != null){
					// Each diamond advances its own animation once per drawn frame, so diamonds
					// only animate while drawGame runs.
					mapArr[r][j].doSth();
					mapArr[r][j].draw(c, translatePoint);
				}
			}
		}
	}
	//绘制游戏人物
	private void drawCharacter(Canvas c){
		character.nextFrame();
		character.draw(c, translatePoint);
	}
	//绘制爆炸动画
	private void drawBombEffect(Canvas c){
		// The bomb animation advances only inside drawGame, so it freezes while paused.
		bombManger.doSth();
		bombManger.draw(c, translatePoint);
	}
	//绘制游戏失败
	private void drawLoseTip(Canvas c){
		loseTip.draw(c, translatePoint);
	}
	//绘制等级进入界面动画
	private void drawLevelIn(Canvas c){
		levelInTip.draw(c, translatePoint);
	}
	
	//绘制积分面板
	private void drawScoreBoard(Canvas c){
		levelNumber.draw(c);
		scoreNumber.draw(c);
		towerInfor.draw(c);
	}
	//绘制钻石塔
	private void drawTower(Canvas c){
		tower.draw(c);			
	}
	//绘制得分动画
	private void drawScoreAnimation(Canvas c) {
		scoreAnimation.doSth();
		scoreAnimation.draw(c);	
	}
	//绘制时间栏
	private void drawHopper(Canvas c){
		hopper.draw(c);
	}
	//绘制暂停按钮
	private void drawPauseBtn(Canvas c){
		pauseBtn.draw(c);
	}
	//绘制暂停
	private void drawPauseTip(Canvas c){
		pauseTip.draw(c);
	}
	//绘制音乐开闭栏
	private void drawMuteBtn(Canvas c){
		muteBtn.draw(c);			
	}

	@Override
	public void touchEventHandle(float x, float y) {
		//控制人物的移动，根据点击的列决定捡起或放下钻石
		if(currState == STATE_PLAYING){
			// Accepts x in [20, 770) and y in [20, 470]. The column is truncated: with a tile
			// width of 50, x = 145 gives (145 - 20) / 50 = 2.
			if(x >= translatePoint.x && x < translatePoint.x+750 
					&& y >= translatePoint.y && y <= translatePoint.y+450){
				int position = (int) ((x-translatePoint.x)/Config.TILE_WIDTH);
				int c = character.getCol();
				// Empty-handed, the character jumps straight to the column and picks up. When
				// carrying, it walks one column at a time toward the target and drops only if it
				// reaches it.
				if( character.getBlocksNum() == 0){
					//还没有钻石
					character.setCol(position);
					getBlock(position);	
				}else{
					//人身上有钻石
					if(c != position){
						//向右移动key=1  向左移动key=-1
						int key = position > c ? 1 : -1;
						// Example: c = 2, position = 5, key = 1. Columns 3, 4 and 5 are tested in
						// turn; if column 4 is blocked, c stays 3, the character stops there, and
						// nothing is dropped.
						while(c != position){
							int temp = c + key;
							if( isThisColCanMove(temp) == true ){
								c = temp;
							}else{
								break;
							}
						}	
						if(c == position){
							pushBlock(position);	
							character.setCol(position);
						}else{
							//被挡住，停在能到达的列
							character.setCol(c);
						}
					}else if(isThisColCanMove(position)){
						pushBlock(position);
					}
				}			
			}
		}
		// The back button is tested in play-field coordinates (offset removed), while the pause
		// and mute buttons below use screen coordinates.
		if(currState == STATE_GAME_LOSE){
		//判断是否按下了返回按钮
			if(loseTip.checkIsTouchBtnBack(x - translatePoint.x,
					y - translatePoint.y)){
				if(mainView != null){
					mainView.gameToMenu();
				}
			}
		}
		if(currState == STATE_PLAYING || currState == STATE_BOMBINT || currState == STATE_LEVEL_IN){
		//点击暂停按钮的操作
			if(pauseBtn.checkIsTouchBtn(x, y)){
				// The interrupted state is saved so that cancelling the pause returns to it
				// through switchState.
				lastState = currState;
				switchState(STATE_PAUSE);
			}
		}
		if(currState == STATE_PAUSE){
		//判断是否点击了cancle按钮，并处理
			if(pauseTip.checkIsTouchBtn(x, y)){
				switchState(lastState);
			}
		}
		if(currState == STATE_PAUSE){
		//判断是否点击了exit按钮，并处理
			if(pauseTip.checkIsTouchBtnExit(x, y)){
				// Ends the whole process at once, without calling dispose.
				System.exit(0);
			}
		}
		if(currState == STATE_PAUSE){
		//判断是否点击了menu按钮，并处理
			if(pauseTip.checkIsTouchBtnMain(x, y)){
				if(mainView != null){
					mainView.gameToMenu();
				}
			}
		}
		//判断是否点击了声音键
		if( currState != STATE_PAUSE){
			// Mute is toggled in every state except pause, and the flag is kept in step across the
			// button, the sound player and this scene.
			if( muteBtn.checkIsTouchBtn(x, y)){
				isMute = !isMute;
				muteBtn.setMute(isMute);	
				gameSound.setMute(isMute);
			}
		}
	}
	
	/**
	 * 看那个列能移动
	 */
	private boolean isThisColCanMove(int c){
		// With a stack of n carried diamonds, the row tested is MAP_ROW_NUM-1-n; with 12 rows and
		// 3 carried, that is row 8. With nothing carried, every column counts as passable.
		Boolean canMove = true;
		//判断所传入到列数可以移动的方向；
		if(character.getBlocksNum() > 0){
			//人身上有钻石
			int row = MAP_ROW_NUM - 1 - character.getBlocksNum();
			if(mapArr[row][c] != null){
				canMove = false;
			}
		}
		return canMove;
	}
	
	/**
	 * 捡起同色钻石或特殊钻石
	 * @param position //去哪列捡钻石 
	 */
	private void getBlock(int position){
		// Picking up is allowed only with empty hands.
		if(character.getBlocksNum() != 0) return;
		//找塔顶
		int row1 = -1;
		// Scans from the top down to row 1 for the column top; row 0 is never picked. An empty
		// column leaves everything unchanged.
		for(int r = MAP_ROW_NUM - 1; r>=1; r--){
			if(mapArr[r][position] != null){
				row1 = r;
				break;
			}
		}
		if(row1 == -1) return;
		// 获取同种钻石
		ArrayList<Diamond> diamondArr = new ArrayList<Diamond>();		
		Diamond diamond = mapArr[row1][position];
		
	    // Three outcomes: a normal top yields the run of same-coloured normal diamonds below it; a
	    // hard top only receives downForce and nothing is taken; any other type is taken alone.
	    if(diamond.getType() == "normal"){
			//捡起连续的同色钻石
			int currColor = diamond.getColor();
			// Walks downward from the top, removing each matching diamond from the grid, and stops
			// at the first different colour or type.
			while(row1 >= 1){
				Diamond d = mapArr[row1][position];
				if(d.getType() == "normal"  && d.getColor() == currColor){
					diamondArr.add(d);
					removeBlock(d);
				}else{
					//没有颜色了
					break;
				}
				row1 --;
			}
			character.changeState(2);
		}else if(diamond.getType() == "hard"){
			//硬钻石不能捡起
			diamond.downForce();
		}else{
			diamondArr.add(diamond);
			removeBlock(diamond);
			character.changeState(2);
		}	
		//把钻石全部抓到人物身上。
		character.addDiamonds(diamondArr);
		// Reached for the hard case too, so an empty list is handed over and the pickup sound
		// still plays.
		gameSound.playSound(1, 0);
	}
    /**
     * 把人物身上的钻石放入到地图中，并进行检查
     * @param position
     */
	private void pushBlock(int position){
	//把人物列表中的钻石放入到地图中。根据下钻石放置的位置进行检查
		ArrayList<Diamond> diamondArr = character.pushDiamonds();
		// Nothing is carried, so there is nothing to place or check.
		if(diamondArr.size() == 0) return;
		// Finds the lowest empty cell at row 1 or above; placement starts there.
		int row1 = 1;
		//找塔顶
		for(int r = 1; r < MAP_ROW_NUM; r++){
			if(mapArr[r][position] == null){
				row1 = r;
				break;
			}
		}
		// The list is emptied from its end, so element 0 is placed last and ends up highest. For
		// example, [A,B,C] landing from row 4 gives C at 4, B at 5 and A at 6, and A becomes the
		// diamond that is checked.
		Diamond centerDiamond = diamondArr.get(0);
		while(diamondArr.size() > 0){
			Diamond diamond = diamondArr.remove(diamondArr.size() - 1);
			// An occupied cell is skipped, but the row still advances.
			if(mapArr[row1][position] == null){
				mapArr[row1][position] = diamond;		
				diamond.setRow(row1);
				diamond.setCol(position);		
			}
			row1 ++;
		}
		character.changeState(3);
		forceColBlock(position);
		gameSound.playSound(5, 0);
		checkBlockClear(centerDiamond);
	}
	/**
	 * 对一列钻石施加向上的力
	 */
	private void forceColBlock(int position){
		// Applies upForce from row 0 upward, stopping at the first gap.
		for(int r=0; r<MAP_ROW_NUM; r++){
			if(mapArr[r][position] != null){
				mapArr[r][position].upForce();
			}else{
				break;
			}
		}
	}
	/**
	 * 根据放置的中心钻石，判断钻石塔的完成情况
	 */
	private void checkBlockClear(Diamond centerDiamond){
		// Only the dropped diamond's type picks the rule. Normal ones flood-check for a group; the
		// three special types recolour, clear a row or clear a column; any other type does
		// nothing.
		String type = centerDiamond.getType();
		//对钻石进行检查
		if(type == "normal"){			
			//普通的
			ArrayList<Diamond> arr = checkNormalBlock(centerDiamond);					
			int listNum = arr.size();
			// Among group members in the drop column, the highest row gives lastDiamond, the
			// starting point of the bomb. row1 stays 0 only when no member lies in that column.
			if(listNum >= 4 ){
				int row1 = 0;
				int col = centerDiamond.getCol();
				for(int i=0; i<listNum; i++){
					if( arr.get(i).getCol() == col &&  arr.get(i).getRow() > row1){
						row1 = arr.get(i).getRow();
					}
				}
				if(row1 > 0){
					Diamond lastDiamond = mapArr[row1][col];
					BombDiamondInform bombDiamondInform = new BombDiamondInform(arr, lastDiamond);
					bombDiamondInformArr.add(bombDiamondInform);
					clearBlocks(false);
				}
			}
		}else if(type == "color"){
			//颜色的
			changeColBlocksColor(centerDiamond);
		}else if(type == "leftRigth"){
			//行的      
			clearRowBlocks(centerDiamond);
		}else if(type == "upDown"){
			//列的
			clearColBlocks(centerDiamond);	
		}
	}
	/**
	 * 清除某一列的钻石
	 * @param centerDiamond
	 */
	private void clearColBlocks(Diamond centerDiamond){
		// Collects from row 1 up to the first gap, which includes the dropped special diamond
		// itself.
		int col = centerDiamond.getCol();
		ArrayList<Diamond> diamondArr = new ArrayList<Diamond>();
		for(int r=1; r<MAP_ROW_NUM; r++){
			if(mapArr[r][col] != null){
				diamondArr.add(mapArr[r][col]);
			}else{
				break;
			}
		}
		Diamond lastDiamond = centerDiamond;
		BombDiamondInform bombDiamondInform = new BombDiamondInform(diamondArr, lastDiamond);
		bombDiamondInformArr.add(bombDiamondInform);
		clearBlocks(false);
	}
	/**
	 * 清除某一行的钻石
	 * @param centerDiamond
	 */
	private void clearRowBlocks(Diamond centerDiamond){
		// Takes every non-null cell in the dropped diamond's row, across all columns.
		int row = centerDiamond.getRow();
		ArrayList<Diamond> arr = new ArrayList<Diamond>();
		//遍历整个地图找出某一行的钻石
		for(int j=0; j<MAP_COL_NUM; j++){
			if(mapArr[row][j] != null){
				arr.add(mapArr[row][j]);
			}
		}
		Diamond lastDiamond = centerDiamond;
		BombDiamondInform bombDiamondInform = new BombDiamondInform(arr, lastDiamond);
		bombDiamondInformArr.add(bombDiamondInform);
		clearBlocks(true);
	}
	/**
	 * 改变一列钻石的颜色
	 * @param centerDiamond
	 */
	private void changeColBlocksColor(Diamond centerDiamond){
		// Takes the colour of the diamond directly below. If that one is not normal, a random
		// colour from 1 to colors is used: for example, 57.3 % 4 = 1.3, which truncates to 1, plus
		// 1 gives 2. Every cell from the dropped row down to row 1 is then recoloured.
		int row = centerDiamond.getRow();
		int col = centerDiamond.getCol();
		Diamond downDiamond = mapArr[row-1][col];
		//首先找钻石的颜色
		int color;		
		if(downDiamond.getType() == "normal"){
			color = downDiamond.getColor();			
		}else{
			color = (int) (Math.random()*100%colors) + 1;
		}		
		while( row >= 1){
			if(mapArr[row][col] != null){
				//变为该颜色的普通钻石
				mapArr[row][col].setToNormal(diamondSource, color);
			}
			row --;
		}	
	}
	
	/**
	 * Breadth-first search from the given diamond. Same-coloured normal neighbours are queued;
	 * adjacent hard diamonds go straight into the result without being expanded; other types are
	 * ignored. Downward neighbours at row 0 are excluded, and the contains checks stop any diamond
	 * from being added twice.
	 */
	private ArrayList<Diamond> checkNormalBlock(Diamond diamond){
		//找到与该钻石相连的同色钻石，以及与其相邻的硬钻石
		//cutArr 存放结果的数组
		ArrayList<Diamond> checkArr = new ArrayList<Diamond>();
		checkArr.add(diamond);
		int checkColor = diamond.getColor();
		ArrayList<Diamond> cutArr = new ArrayList<Diamond>();
		while( checkArr.size() > 0){
			//取出待检查的钻石，检查其上下左右的钻石
			Diamond currCheckDiamond = checkArr.remove(0);
			int row = currCheckDiamond.getRow();
			int col = currCheckDiamond.getCol();			
			ArrayList<Diamond> aroundArr = new ArrayList<Diamond>();
			if(row - 1 > 0 && mapArr[row - 1][col] != null){
				aroundArr.add(mapArr[row - 1][col]);
			}
			if(row + 1 < MAP_ROW_NUM && mapArr[row + 1][col] != null){
				aroundArr.add(mapArr[row + 1][col]);
			}
			if(col - 1 >= 0 && mapArr[row][col - 1] != null){
				aroundArr.add(mapArr[row][col - 1]);
			}
			if(col + 1 < MAP_COL_NUM && mapArr[row][col + 1] != null){
				aroundArr.add(mapArr[row][col + 1]);
			}	
			while(aroundArr.size() > 0){
				Diamond aroundDiamond  = aroundArr.remove(0);
				if(cutArr.contains(aroundDiamond) == true) continue;
				if(checkArr.contains(aroundDiamond) == true) continue;
				if(aroundDiamond.getType() == "normal" ){
					if( aroundDiamond.getColor() == checkColor ){
						checkArr.add(aroundDiamond);
					}
				}else if(aroundDiamond.getType() == "hard" ){
					cutArr.add(aroundDiamond);
				}
			}
			cutArr.add(currCheckDiamond);
		}
		return judgeBlocks(cutArr);
	}
	//判断数据是否需要处理
	private ArrayList<Diamond> judgeBlocks(ArrayList<Diamond>cutArr){
		// A group needs at least 4 normal diamonds; otherwise an empty list comes back. When the
		// group is large enough, each hard member is hurt once and stays in the result only if its
		// life reached 0. Example: 5 normal plus hard ones at life 2 and 1 gives a result of 6.
		int listNum = cutArr.size();
		int normalNum = 0;
		for(int i=0; i<listNum; i++){
			if( cutArr.get(i).getType() == "normal" ){
				normalNum ++;
			}
		}
		if( normalNum >= 4 ){
			for(int i = listNum - 1; i>=0; i--){
				Diamond d = cutArr.get(i);
				if(d.getType() == "hard"){
					d.hurt();
					if(d.life > 0 ){
						cutArr.remove(i);
					}
				}
			}
		}else{
			cutArr.clear();
		}
		return cutArr;
	}
	/**
	 * 清除爆炸信息数组中的钻石
	 * @param isVertical
	 */
	private void clearBlocks(Boolean isVertical){
		// combNum grows by one per clearBlocks call and is reset only in checkComb when no chain
		// follows, so the n-th clear of a chain scores pointCount*n. For example, a second chained
		// clear of 5 gives 10 cleared and 100 points.
		if(bombDiamondInformArr.size() == 0 ) return;

		//炸开了钻石
		combNum ++;
		int pointCount = 0;
		while(bombDiamondInformArr.size() > 0){
			// Both the diamond list and the start diamond are read before dispose is called on the
			// entry.
			BombDiamondInform bombDiamondInform = bombDiamondInformArr.remove(bombDiamondInformArr.size()-1);
			ArrayList<Diamond> diamondArr = bombDiamondInform.diamondArr;
			Diamond lastDiamond = bombDiamondInform.startDiamond;		
			bombDiamondInform.dispose();			
			for(int i=0; i<diamondArr.size(); i++){
				removeBlock(diamondArr.get(i));
				//加时间
				if(diamondArr.get(i).getIsHaveAddTime()){
					// An add-time diamond restarts the row timer from zero.
					period = 0;
					gameSound.playSound(7, 0);
				}
				//加黄金
				if(diamondArr.get(i).getIsHaveGold()){
					gameSound.playSound(8, 0);
					goldNum++;
					tower.setGoldNumber(goldNum);
					towerInfor.setNumber(goldNum);
				}
			}
			pointCount += diamondArr.size();
			BombOneByOne bombOneByOne = new BombOneByOne(diamondArr, lastDiamond, false);
			bombManger.addBombOneByOne(bombOneByOne);
		}
		scoreAnimation.addScore(pointCount, combNum);
		if(combNum >= 2) scoreAnimation.addCombTip(combNum);
		addClearUpDiamondNum(pointCount*combNum);
		// Accepted from STATE_PLAYING, including chained clears, because bombFinishedCallBack
		// switches back to playing before it calls checkComb.
		switchState(STATE_BOMBINT);
	}
	/**
	 * 去掉数组中的钻石
	 * @param diamond
	 */
	private void removeBlock(Diamond diamond){
		// Relies on the diamond's stored row and col still being current.
		mapArr[diamond.getRow()][diamond.getCol()] = null;
	}

	/**
	 * 爆炸结束后调用，重新设置状态为游戏中
	 * 填补空的格子，检查是否过关，再检查是否有新的同色钻石4连
	 */
	public void bombFinishedCallBack(){
		// Order matters. Switching to playing first lets a chained clear enter bombing again.
		// Candidates are gathered while the gaps still show which diamonds will fall. Filling
		// updates their row and col before checkComb tests them.
		switchState(STATE_PLAYING);
		findCombWaitForCheck();
		//把空格补上
		fillNullPlace();
		checkIsWin();
		checkComb();
	}
	//找出每一列中下方为空的普通钻石
	private void findCombWaitForCheck(){
		for(int c=0; c<MAP_COL_NUM; c++){
			// Starts at row 2 so that the cell below is row 1 or higher. Only normal diamonds
			// sitting over a gap are recorded.
			for(int r=2; r<MAP_ROW_NUM; r++){
				if(mapArr[r][c] != null && mapArr[r-1][c] == null ){
					Diamond diamond = mapArr[r][c];
					if(diamond.getType() == "normal"){
						combWaitForCheckArr.add(diamond);
					}	
				}
			}
		}
	}
	/**
	 * For each empty cell, scanning upward, the nearest diamond above is moved down, which
	 * compacts the column. For example, rows 1 to 5 holding A, -, -, B, C become A, B, C.
	 */
	private void fillNullPlace(){
		for(int c=0; c<MAP_COL_NUM; c++){
			for(int r=0; r<MAP_ROW_NUM; r++){
				if(mapArr[r][c] == null && checkIsBlockUnderOnCol(r,c) ){
					for(int r1=r+1; r1<MAP_ROW_NUM; r1++){
						if(mapArr[r1][c] != null ){
							Diamond diamond = mapArr[r1][c];
							mapArr[r1][c] = null;
							mapArr[r][c] = diamond;
							diamond.setRow(r);
							diamond.setCol(c);
							break;
						}
					}					
				}
			}
		}
	}
	//检查该位置之后的同一列中是否还有钻石
	private Boolean checkIsBlockUnderOnCol(int r,int c){
		// Looks at higher row indices in the column, the cells that would fall into row r.
		for(int r1=r+1; r1<MAP_ROW_NUM; r1++){
			if(mapArr[r1][c] != null ){
				//可以补
				return true;
			}			
		}
		return false;
	}
	/**
	 * 检测是否能够有4连子
	 */
	private void checkComb(){
		// Each candidate is flood-checked; once a group qualifies, other candidates inside it are
		// dropped so the group is queued only once.
		while(combWaitForCheckArr.size() > 0 ){			
			Diamond centerDiamond = combWaitForCheckArr.remove(0);
			ArrayList<Diamond> diamondArr = checkNormalBlock(centerDiamond);
			if(diamondArr.size() >= 4 ){
				BombDiamondInform bombDiamondInform = new BombDiamondInform(diamondArr, centerDiamond);
				bombDiamondInformArr.add(bombDiamondInform);
				//去掉重复的
				for(int i=combWaitForCheckArr.size() - 1; i>=0; i--){
					if(diamondArr.contains(combWaitForCheckArr.get(i)) == true ){
						combWaitForCheckArr.remove(i);
					}
				}
			}
		}
		// A new clear continues the chain and raises combNum; otherwise the chain ends and the
		// multiplier goes back to zero.
		if(bombDiamondInformArr.size() > 0 ){
			clearBlocks(false);
		}else{
			combNum = 0;
		}
	}
    /**
     * 检查胜利
     */
	private void checkIsWin(){
		// Reaching the target raises the level and reloads the level data. The grid and
		// diamondsClearUp are left as they are, so the running total is compared with the next
		// target.
		if(diamondsClearUp >= LevelManger.levelTarget){
			currLevel++;
			LevelManger.initLevelData(currLevel);
			levelNumber.setNum(currLevel);
			gameSound.playSound(9, 0);
		}	
	}
	
	/**
	 * Only the listed pairs change state; any other request is ignored. There is no case for
	 * STATE_GAME_LOSE, so once lost, the state stays fixed. Pausing stops the sounds, and leaving
	 * the pause restarts the background sound.
	 */
	private void switchState(int nextState){
		switch(currState){
		case STATE_LEVEL_IN:
			if(nextState == STATE_PLAYING){
				currState = STATE_PLAYING;
			}else if(nextState == STATE_PAUSE){
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;
		case STATE_PLAYING:
			if(nextState == STATE_GAME_LOSE ){
				currState = STATE_GAME_LOSE;
				gameSound.stopBgSound();
				gameSound.playSound(4,0);			
			}else if(nextState == STATE_BOMBINT ){
				currState = STATE_BOMBINT;
				gameSound.playSound(2,0);			
			}else if(nextState == STATE_PAUSE ){
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;
		
		case STATE_BOMBINT:
			//爆炸完后继续玩游戏
			if(nextState == STATE_PLAYING ){
				currState = STATE_PLAYING;
			}else if(nextState == STATE_PAUSE ){
				currState = STATE_PAUSE;
				gameSound.stopSound();
			}
			break;
		case STATE_PAUSE:
			if(nextState == STATE_PLAYING ){
				currState = STATE_PLAYING;
				gameSound.playBgSound();
			}else if(nextState == STATE_BOMBINT ){
				currState = STATE_BOMBINT;
				gameSound.playBgSound();
			}else if(nextState == STATE_LEVEL_IN ){
				currState = STATE_LEVEL_IN;
				gameSound.playBgSound();
			}
			break;
		}
	}
	/**
	 * 清空待检查数组和爆炸信息数组
	 */
	private void disposeArr(){
		combWaitForCheckArr.clear();
		bombDiamondInformArr.clear();
	}
	
	public void addClearUpDiamondNum(int num){
		// Each cleared unit is worth 10 points, so 10 units add 100 to the score.
		diamondsClearUp += num;
		score += num * 10 ;
		scoreNumber.setNum(score);
	}
	
	@Override
	public void dispose() {
		// After this every resource is released or nulled, so the scene cannot be drawn or touched
		// again.
		super.dispose();
		//清理掉所有的钻石及当前界面的所有资源
		disposeAllDiamonds();
		combWaitForCheckArr = null;
		
		bombDiamondInformArr = null;
		
		mapArr = null;
		diamondSource.dispose();
		diamondSource = null;
		character.dispose();
		character = null;
		bombManger.dispose();
		bombManger = null;
		levelInTip.dispose();
		levelInTip = null;
		loseTip.dispose();
		loseTip = null;
		hopper.dispose();
		hopper = null;
		scoreAnimation.dispose();
		scoreAnimation = null;
		pauseBtn.dispose();
		pauseBtn = null;
		pauseTip.dispose();
		pauseTip = null;
		gameSound.dispose();
		gameSound = null;
		tower.dispose();
		tower = null;
		bgBitmap.recycle();
		bgBitmap = null;
		disposeScoreBoardNumber();
	}
	
	private void disposeAllDiamonds(){
		// Disposes and nulls every cell and empties both queues. initLevel and dispose both use
		// it.
		for(int r=0; r<MAP_ROW_NUM; r++){
			for(int j=0; j<MAP_COL_NUM; j++){
				if(mapArr[r][j] != null){
					mapArr[r][j].dispose();
					mapArr[r][j] = null;
				}
			}
		}
		disposeArr();
	}
	
	private void disposeScoreBoardNumber(){
		// Number displays are disposed before the shared numberSource they were built from.
		levelNumber.dispose();
		levelNumber = null;
		scoreNumber.dispose();
		scoreNumber = null;
		towerInfor.dispose();
		towerInfor = null;
		numberSource.dispose();
		numberSource = null;
	}
}
